package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Device of a user.
 */
public class Device implements Serializable {
}
