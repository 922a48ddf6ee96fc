/*
 * Holds five class-name strings, one each for init, login, pay, role report (submit) and
 * application, set together by the constructor and replaceable one at a time through setters. The
 * class neither checks nor loads the names, and it stores a null argument as null.
 */
package com.selrenix.zssuper.protocol.model;

public class ZSModeBean {
    private String init;           // 初始化
    private String login;          // 登录
    private String pay;            // 支付
    private String submit;         // 角色信息上报
    private String application;    // application

    /**
     * The argument order is init, login, pay, submit, application, and every argument is a String,
     * so swapping two of them still compiles and silently mixes up the roles.
     */
    public ZSModeBean(String init, String login, String pay, String submit, String application) {
        this.init = init;
        this.login = login;
        this.pay = pay;
        this.submit = submit;
        this.application = application;
    }

    public String getApplication() {
        return application;
    }

    public String getInit() {
        return init;
    }

    public String getLogin() {
        return login;
    }

    public String getPay() {
        return pay;
    }

    public String getSubmit() {
        return submit;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setInit(String init) {
        this.init = init;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }


}
