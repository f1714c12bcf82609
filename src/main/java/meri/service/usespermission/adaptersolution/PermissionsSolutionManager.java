/*
 * Looks up a solution of type T by request code, then runs it and reports the outcome to an
 * ISolutionListener.
 */
package meri.service.usespermission.adaptersolution;

public abstract class PermissionsSolutionManager<T> {

    public abstract T getSolution(int requestCode);

    public abstract void runSolution(int requestCode, int permissionCode, T solution,
                                     ISolutionListener listener);
}
