/*
 * Callback that receives one of two result codes from running a solution: 0 for fail, 1 for
 * success.
 */
package meri.service.usespermission.adaptersolution;

public interface ISolutionListener {

    int SOLUTION_RUN_FAIL = 0;
    int SOLUTION_RUN_SUCCESS = 1;

    void onCallback(int result);
}
