/*
 * Pairs an image resource int with a Class and a record flag. All three are set together through
 * the one constructor and can then be read or replaced by accessors.
 */
package com.belvatia.hqb.javabeans;

public class functionRescourse {
    private int imageview;//功能图片
    private Class activity;//功能对应的Activity
    private boolean isRecord;

    /**
     * The only constructor, so there is no no-arg way to create an instance.
     */
    public functionRescourse(int imageview, Class activity, boolean isRecord) {
        this.imageview = imageview;
        this.activity = activity;
        this.isRecord = isRecord;
    }

    public int getImageview() {
        return imageview;
    }

    public void setImageview(int imageview) {
        this.imageview = imageview;
    }

    public Class getActivity() {
        return activity;
    }

    public void setActivity(Class activity) {
        this.activity = activity;
    }

    /**
     * Accessors named isRecord and setRecord give the JavaBeans property name record, not
     * isRecord.
     */
    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }
}
