package com.calderen.quanyingfamily.bean;

import java.util.List;

/**
 * One machine transfer record (/api/transfer_record), filled by Gson. to_user is the maker the
 * machines went to; machine_numbers lists the transferred machines.
 */
public class DistributionRecordsBean {
    private MakerBean to_user;
    private String machine_count;
    private ProductBean product;
    private String created_at;
    private List<String> machine_numbers;

    public MakerBean getTo_user() {
        return to_user;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public ProductBean getProduct() {
        return product;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<String> getMachine_numbers() {
        return machine_numbers;
    }
}
