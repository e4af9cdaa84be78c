package com.zallabex.biz.mds.common.dio;

import java.util.Date;

import java.io.Serializable;

import lombok.Data;

/**
 * Stand-in for outside code (the MDS service API): the time range whose records are sent to speech recognition.
 */
@Data
public class VoiceTranslateDIO implements Serializable {
    private Date startTime;
    private Date endTime;
}
