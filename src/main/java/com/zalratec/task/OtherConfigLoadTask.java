/*
 * Reads the locally stored extra configuration through its DAO. When one exists, it copies the
 * sort type into UserManager and then returns the config as the task result.
 */
package com.zalratec.task;

import android.content.Context;

import com.app.model.OtherConfig;
import com.app.util.UserManager;
import com.google.inject.Inject;
import com.zalratec.db.OtherConfigDao;
import com.yq.base.BaseRoboAsyncTask;

public class OtherConfigLoadTask extends BaseRoboAsyncTask
{
    @Inject
    OtherConfigDao otherConfigDao;


    @Override
    protected OtherConfig run() throws Exception
    {
        OtherConfig otherConfig = otherConfigDao.getOtherConfig();
        // With no stored config the sort type is left as it was and null is returned.
        if(otherConfig != null) {
            UserManager.setSortType(otherConfig.getSortType());
        }
        return otherConfig;
    }

    public OtherConfigLoadTask(Context context)
    {
        super(context);
    }
}
