package com.zentavex.study.model;

import java.io.Serializable;

/**
 * A lesson of a course.
 */
public class KnowledgeNew implements Serializable {
}
