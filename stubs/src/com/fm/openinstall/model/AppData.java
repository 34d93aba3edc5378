// Stand-in for OpenInstall's install/wake-up data (com.fm.openinstall.model.AppData). The data is the
// string (JSON) the install link carried.
package com.fm.openinstall.model;

public class AppData {
    private final String data;

    public AppData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{data=" + data + "}";
    }
}
