/*
 * Declares a class with no fields or methods of its own.
 */
package com.tormetra.libimgvideo.entities;

public class VideoPlayEntity {

}
