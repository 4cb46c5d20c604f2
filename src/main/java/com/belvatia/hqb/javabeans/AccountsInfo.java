/*
 * Holds one login account as a mutable bean with a getter and setter for each field. The
 * thirteen-argument constructor fills every stored field at once, and the no-argument one leaves
 * them all unset for a framework or parser to fill later. Every field except showDel is a
 * reference type, so a value that was never set reads back as null rather than as a default.
 */
package com.belvatia.hqb.javabeans;

/**
 * @ClassName AccountsInfo
 * 描叙：登录账号信息，既是 /login 返回的 param，也是本地保存的账号表，按手机号区分账号
 */
public class AccountsInfo {
    /**
     * Boxed, so it stays null until assigned, where a primitive long would read 0.
     */
    private Long id;
    private String phone;//手机号（账号）
    private String password;//登录密码，由本地写入
    /**
     * Kept as a plain string; nothing in this class reads or checks it.
     */
    private String token;
    private String realName;//姓名
    private String gesture;//手势密码，由本地写入
    private String number;//工号
    private String schoolName;
    private String lastIp;
    /**
     * The flags are strings, not booleans, so callers compare their text, and a missing flag is
     * null.
     */
    private String adminFlag;
    private String schoolLogo;
    private String flatFlag;
    private String gradeFlag;

    /**
     * 账号管理页是否显示删除按钮，只在内存中，不入库
     */
    private boolean showDel;

    /**
     * Takes every field except showDel, so showDel starts false on each instance built here. The
     * parameter order must match the field list, and swapping two String arguments still compiles
     * without any error.
     */
    public AccountsInfo(Long id, String phone, String password, String token, String realName, String gesture, String number, String schoolName, String lastIp, String adminFlag, String schoolLogo, String flatFlag, String gradeFlag) {
        this.id = id;
        this.phone = phone;
        this.password = password;
        this.token = token;
        this.realName = realName;
        this.gesture = gesture;
        this.number = number;
        this.schoolName = schoolName;
        this.lastIp = lastIp;
        this.adminFlag = adminFlag;
        this.schoolLogo = schoolLogo;
        this.flatFlag = flatFlag;
        this.gradeFlag = gradeFlag;
    }

    /**
     * Leaves every field null and showDel false.
     */
    public AccountsInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGesture() {
        return gesture;
    }

    public void setGesture(String gesture) {
        this.gesture = gesture;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getLastIp() {
        return lastIp;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public String getAdminFlag() {
        return adminFlag;
    }

    public void setAdminFlag(String adminFlag) {
        this.adminFlag = adminFlag;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getFlatFlag() {
        return flatFlag;
    }

    public void setFlatFlag(String flatFlag) {
        this.flatFlag = flatFlag;
    }

    public String getGradeFlag() {
        return gradeFlag;
    }

    public void setGradeFlag(String gradeFlag) {
        this.gradeFlag = gradeFlag;
    }

    public boolean isShowDel() {
        return showDel;
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
