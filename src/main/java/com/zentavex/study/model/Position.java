package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Position of an ask.
 */
public class Position implements Serializable {
}
