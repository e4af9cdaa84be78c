package com.zallabex.mcc.cas.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Stand-in for outside code (the sign-in service's SDK): the staff signed in.
 */
@Data
@AllArgsConstructor
public class LoginStaff implements Serializable {
    private Integer staffId;
    private String staffName;
    private String realName;
}
