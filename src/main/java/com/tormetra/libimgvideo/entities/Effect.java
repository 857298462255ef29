/*
 * Plain mutable record of one video effect's display and lookup fields.
 */
package com.tormetra.libimgvideo.entities;

public class Effect {
    public int channel;
    public int id;
    public String coverImg;
    public String name;
    public String videoUrl;
    public String code;
}
