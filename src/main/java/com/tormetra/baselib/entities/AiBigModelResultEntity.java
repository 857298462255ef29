/*
 * An empty serializable class with no fields or methods of its own.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiBigModelResultEntity implements Serializable {
}
