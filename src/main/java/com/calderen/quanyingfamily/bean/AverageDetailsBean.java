/*
 * Carries one policy's trade summary as nine string fields with plain getters and setters. Nothing
 * is computed here: the totals, counts and averages arrive already worked out and are returned
 * exactly as they were stored.
 */
package com.calderen.quanyingfamily.bean;

public class AverageDetailsBean {
    /**
     * The notes beside these fields give int and decimal types, but every value is a String, so a
     * caller doing arithmetic must parse it and handle null or non-numeric text.
     */
    private String id;//保单id	    int	1
    private String name;//保单名称	    string	10月月平均
    private String phone;//客户电话	    string
    private String total_trade_amount;//交易总金额	    decimal	10全部绑定了该政策的机器总交易金额
    private String total_trade_count;//交易总笔数	    decimal	数全部绑定了该政策的机器总交易笔数
    private String machine_count;//设备数量	    int	9 (包含活跃+不活跃+未绑定)全部的机器数量
    /**
     * Nothing here keeps this count at or below machine_count, because the two setters are
     * independent of each other.
     */
    private String bind_machine_count;//绑定设备数量	    int	7（包含活跃+不活跃）绑定了该政策的机器数量
    /**
     * The averages are stored apart from the totals and counts, so changing a total or count
     * through its setter leaves the matching average unchanged until its own setter is called.
     */
    private String avg_trade_amount;//平均交易金额	    decimal	1/绑定该政策的平均交易金额
    private String avg_trade_count;//平均交易笔数	    decimal	1/绑定该政策的平均交易笔数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotal_trade_amount() {
        return total_trade_amount;
    }

    public void setTotal_trade_amount(String total_trade_amount) {
        this.total_trade_amount = total_trade_amount;
    }

    public String getTotal_trade_count() {
        return total_trade_count;
    }

    public void setTotal_trade_count(String total_trade_count) {
        this.total_trade_count = total_trade_count;
    }

    public String getMachine_count() {
        return machine_count;
    }

    public void setMachine_count(String machine_count) {
        this.machine_count = machine_count;
    }

    public String getBind_machine_count() {
        return bind_machine_count;
    }

    public void setBind_machine_count(String bind_machine_count) {
        this.bind_machine_count = bind_machine_count;
    }

    public String getAvg_trade_amount() {
        return avg_trade_amount;
    }

    public void setAvg_trade_amount(String avg_trade_amount) {
        this.avg_trade_amount = avg_trade_amount;
    }

    public String getAvg_trade_count() {
        return avg_trade_count;
    }

    public void setAvg_trade_count(String avg_trade_count) {
        this.avg_trade_count = avg_trade_count;
    }
}
