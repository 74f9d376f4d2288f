package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Sex of a user.
 */
public class Sex implements Serializable {
}
