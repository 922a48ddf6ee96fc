/*
 * Copies a host role report into channel GameRoleParams and submits it, translating the host event
 * number into a channel report id.
 */
package com.selrenix.channel;

import android.app.Activity;

import com.kyzh.gamesdk.api.SDKAPI;
import com.kyzh.gamesdk.bean.params.GameRoleParams;
import com.selrenix.zssuper.protocol.model.icallback.IZSSubmit;
import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;

public class ZSSubmit implements IZSSubmit {
    private Activity mActivity;
    public ZSSubmit(Activity activity){
        mActivity = activity;
    }

    @Override
    public void onSubmit(ZSReportRoleInfo roleInfo) {
        GameRoleParams gameRoleParams = new GameRoleParams();
        int event = roleInfo.getEvent();
        // Host 1 maps to 1, 2 to 4, 4 and 6 to 7, and any other value, such as 3 or 5, to 5; for
        // example, event 6 is submitted with report id 7.
        switch (event){
            case 1:
                event = 1;
                break;
            case 2:
                event = 4;
                break;
            case 4:
            case 6:
                event = 7;
                break;
            default:
                event = 5;
                break;
        }
        gameRoleParams.setReportId(event);
        gameRoleParams.setRoleId(roleInfo.getRole_id());
        gameRoleParams.setRoleName(roleInfo.getRole_name());
        gameRoleParams.setRoleLevel(roleInfo.getRole_level());
        // Power is always sent as the constant "5"; nothing from roleInfo is used for it.
        gameRoleParams.setPower("5");
        gameRoleParams.setServerId(roleInfo.getZone_id());
        gameRoleParams.setServerName(roleInfo.getZone_name());
        SDKAPI.getInstance().submitRoleInfo(mActivity,gameRoleParams);
    }
}
