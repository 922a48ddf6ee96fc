package com.selrenix.zssuper.protocol.model.icallback;

import com.selrenix.zssuper.protocol.request.ZSReportRoleInfo;

/**
 * In ZSSubmit, a level or VIP that is not a number throws.
 */
public interface IZSSubmit {
    /**
     * Hands a role the server accepted to the handler set's SDK.
     */
    void onSubmit(ZSReportRoleInfo roleInfo);
}
