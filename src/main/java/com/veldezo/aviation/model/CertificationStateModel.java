/*
 * Read-only holder of a single company id, exposed by one getter.
 */
package com.veldezo.aviation.model;

/**
 * One company certification of the user; companyId names the certified company.
 */
public class CertificationStateModel {

    /** 公司id */
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }
}
