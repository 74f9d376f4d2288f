/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zentavex.study.activity.personal;

class PersonalPlaceholder {
}
