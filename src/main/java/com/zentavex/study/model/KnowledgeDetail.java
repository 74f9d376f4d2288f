/*
 * Single-field serializable wrapper; getKnowledge returns null until setKnowledge stores a tree
 * node.
 */
package com.zentavex.study.model;

import java.io.Serializable;

/**
 * Wraps one Knowledge.
 */
public class KnowledgeDetail implements Serializable {
    private Knowledge knowledge;

    public Knowledge getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(Knowledge knowledge) {
        this.knowledge = knowledge;
    }
}
