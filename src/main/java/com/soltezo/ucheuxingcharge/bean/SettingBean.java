/*
 * Holds a list of setting entries, each pairing an itname and href with an integer type.
 */
package com.soltezo.ucheuxingcharge.bean;

import java.util.List;

public class SettingBean {
 public List<SettingEntry> urls;

  /**
   * Static nested class, so entries can be built without a SettingBean instance.
   */
  public static class SettingEntry{

    public String itname;
    public String href;
    public int type;

    public SettingEntry() {
    }

    public SettingEntry(String itname, String href, int type) {
      this.itname = itname;
      this.href = href;
      this.type = type;
    }
  }
}
