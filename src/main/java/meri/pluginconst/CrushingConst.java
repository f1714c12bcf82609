/*
 * Defines the view ID, function ID and argument key for the crushing plugin's main page and
 * privacy space state.
 */
package meri.pluginconst;

public class CrushingConst {

    private static final int BASE_FUNCTION_ID = 16187392;

    public interface ViewId {

        int CRUSHING_MAIN_VIEW = BASE_FUNCTION_ID + 1;

    }

    public interface FunctionId {

        int PRIVACY_SPACE_STATE = BASE_FUNCTION_ID + 2;

    }

    public interface ArgKey {

        String KEY_PRIVACY_SPACE_RESULT = "key_privacy_space_result";

    }

}
