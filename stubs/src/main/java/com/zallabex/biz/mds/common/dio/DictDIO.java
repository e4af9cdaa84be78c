package com.zallabex.biz.mds.common.dio;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): a dict's describe change.
 */
@Data
public class DictDIO implements Serializable {
    private Integer dictId;
    private String describe;
    private String updater;
}
