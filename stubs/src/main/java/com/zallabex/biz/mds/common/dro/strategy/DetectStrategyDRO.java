package com.zallabex.biz.mds.common.dro.strategy;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one detect strategy.
 */
@Data
public class DetectStrategyDRO implements Serializable {
    private Integer strategyId;
    private String name;
    private String description;
    private Integer status;
    private String creater;
    private String updater;
}
