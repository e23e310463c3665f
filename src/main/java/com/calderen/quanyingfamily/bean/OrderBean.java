/*
 * Read-only order record that only Gson fills, with each field name matching its JSON key. Keys
 * the reply omits leave their fields null.
 */
package com.calderen.quanyingfamily.bean;

/**
 * One order (/api/order), filled by Gson. amount is in fen; machine_type_json is the chosen
 * machine type.
 */
public class OrderBean {
    private String id;
    private String order_sn;
    private String order_name;
    /**
     * product_images is one string, not a list, so whatever form the server sends is passed on
     * unparsed.
     */
    private String product_images;
    private String created_at;
    private String amount;
    /**
     * Gson builds this from a nested JSON object under the same key.
     */
    private MachineTypeBean machine_type_json;
    private String express_no;
    private String express_type;

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getProduct_images() {
        return product_images;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getAmount() {
        return amount;
    }

    public MachineTypeBean getMachine_type_json() {
        return machine_type_json;
    }

    public String getExpress_no() {
        return express_no;
    }

    public String getExpress_type() {
        return express_type;
    }
}
