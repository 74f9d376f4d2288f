package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Difficulty of a question.
 */
public class Difficulty implements Serializable {
}
