/*
 * Stateless class with no fields; an instance holds nothing beyond its type.
 */
package com.syviria.weex.model;

public class StopAudioModel {

    public StopAudioModel(){
    }
}
