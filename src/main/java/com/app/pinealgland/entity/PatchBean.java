/*
 * Plain Serializable holder of four public String fields, with no methods or checks.
 */
package com.app.pinealgland.entity;

import java.io.Serializable;

public class PatchBean implements Serializable{

    public String patch_name;
    public String url;
    public String app_v;
    public String patch_v;
}
