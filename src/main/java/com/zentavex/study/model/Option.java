package com.zentavex.study.model;

import java.io.Serializable;

/**
 * An option of a question.
 */
public class Option implements Serializable {
}
