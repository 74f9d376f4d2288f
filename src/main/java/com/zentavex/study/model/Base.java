package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Base of QuestionDetail.
 */
public class Base implements Serializable {
}
