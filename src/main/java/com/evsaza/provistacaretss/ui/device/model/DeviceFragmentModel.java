/*
 * Groups a type string, an int icon value and a name string, with no accessors declared.
 */
package com.evsaza.provistacaretss.ui.device.model;

public class DeviceFragmentModel {
    private String type;
    private int imageData;//图标
    private String nameData;//名字
}
