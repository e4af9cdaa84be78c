package com.zallabex.biz.mds.common.dio.strategy;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a detect strategy to create (no id) or update.
 */
@Data
public class DetectStrategyDIO implements Serializable {
    private Integer strategyId;
    private String name;
    private String description;
    private Integer status;
    private String creater;
    private String updater;
}
