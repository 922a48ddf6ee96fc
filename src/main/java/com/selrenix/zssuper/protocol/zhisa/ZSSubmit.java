/*
 * Passes a role the game reported into the Sayx SDK. onSubmit copies the ZSReportRoleInfo fields
 * into a RoleInfo, turning the zone into the SDK's server, and calls SayxSdkManager.setRole. The
 * callback only logs success or failure under the "zsgame" tag.
 */
package com.selrenix.zssuper.protocol.zhisa;

import android.app.Activity;

import com.sydalix.gamesdk.SayxSdkManager;
import com.sydalix.gamesdk.listener.SubmitRoleInfoCallBack;
import com.sydalix.gamesdk.model.RoleInfo;
import com.selrenix.zssuper.protocol.model.icallback.IZSSubmit;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;
import com.selrenix.zssuper.protocol.utils.ZSLog;

/**
 * Hands a reported role to the SDK's role call, mapped as ZSPay maps its RoleInfo.
 */
public class ZSSubmit implements IZSSubmit {

    private Activity mActivity;

    public ZSSubmit(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onSubmit(ZSReportRoleInfo reportRoleInfo) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(reportRoleInfo.getRole_id());
        // As in ZSPay, level and VIP must be numbers.
        roleInfo.setRole_level(Integer.parseInt(reportRoleInfo.getRole_level()));
        roleInfo.setRole_name(reportRoleInfo.getRole_name());
        // Integer.parseInt throws NumberFormatException on null or non-numeric text such as "12a";
        // the exception leaves onSubmit, and setRole is then not reached.
        roleInfo.setRole_vip(Integer.parseInt(reportRoleInfo.getVip()));
        roleInfo.setServer_id(reportRoleInfo.getZone_id());
        roleInfo.setServer_name(reportRoleInfo.getZone_name());
        roleInfo.setEvent(reportRoleInfo.getEvent());

        SayxSdkManager.getInstance().setRole(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {
                // The callback reads reportRoleInfo, which Java allows because the parameter is
                // effectively final.
                ZSLog.w("zsgame", "submitSuccess : " + reportRoleInfo.getRole_id());
            }

            @Override
            public void submitFail(String msg) {
                ZSLog.w("zsgame", "submitFail : " + msg);
            }
        });
    }
}
