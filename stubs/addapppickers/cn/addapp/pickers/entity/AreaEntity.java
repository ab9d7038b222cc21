/* Stand-in for the address entities of the cn.addapp pickers library: a named area with an id. */
package cn.addapp.pickers.entity;

public abstract class AreaEntity {
    private String areaId;
    private String areaName;

    protected AreaEntity(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
