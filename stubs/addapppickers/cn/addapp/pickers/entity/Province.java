/* Stand-in for the cn.addapp pickers Province entity: a province and its cities. */
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends AreaEntity {
    private List<City> cities = new ArrayList<>();

    public Province(String areaId, String areaName) {
        super(areaId, areaName);
    }

    public List<City> getCities() {
        return cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }
}
