/*
 * Upgrade-check payload: a new-version flag, version string, update url, type, title and content
 * text, and a force flag.
 */
package com.velrolin.animate.storage.beans;

import com.velrolin.animate.common.Jsonable;

public class UpgradeData extends Jsonable  {
    public boolean HasNewVersion;
    public String Version;
    public String UpdateUrl;
    public String UpdateType;
    public String UpdateTitle;
    public String UpdateContent;
    public boolean UpdateForce;
}
