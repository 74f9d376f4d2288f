package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Type of a question.
 */
public class QuestionType implements Serializable {
}
