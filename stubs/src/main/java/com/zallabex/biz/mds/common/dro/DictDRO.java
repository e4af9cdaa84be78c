package com.zallabex.biz.mds.common.dro;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): one dict (scene parameter).
 */
@Data
public class DictDRO implements Serializable {
    private Integer dictId;
    private Integer sceneId;
    private String name;
    private Integer type;
    private String describe;
    private Integer status;
    private String updater;
}
