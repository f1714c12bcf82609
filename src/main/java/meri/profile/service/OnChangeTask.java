/*
 * Pairs a service with the diffs queued for its next upload.
 */
package meri.profile.service;

import java.util.ArrayList;

class OnChangeTask{
    public IProfileService ps;
    public ArrayList<IProfileService.DiffProfile> change;
}
