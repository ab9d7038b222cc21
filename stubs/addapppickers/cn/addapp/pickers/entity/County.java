/* Stand-in for the cn.addapp pickers County entity: a county (district). */
package cn.addapp.pickers.entity;

public class County extends AreaEntity {
    public County(String areaId, String areaName) {
        super(areaId, areaName);
    }
}
