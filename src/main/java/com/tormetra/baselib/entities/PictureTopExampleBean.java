/*
 * Serializable type with no fields or methods.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PictureTopExampleBean implements Serializable {
}
