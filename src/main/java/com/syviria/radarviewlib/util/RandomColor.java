package com.syviria.radarviewlib.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Keeps per-color pick counts so colors are handed out evenly. BrightColor is never filled or read
 * here.
 */
public class RandomColor {
    private HashMap<Integer,Integer> BrightColor = new HashMap<>();
    private HashMap<Integer,Integer> LightColor = new HashMap<>();

    public RandomColor(){
        LightColor.put(0xFFE84E40,0);
        LightColor.put(0xFFAB47BC,0);
        LightColor.put(0xFF7E57C2,0);
        LightColor.put(0xFF738FFE,0);

        LightColor.put(0xFF29B6F6,0);
        LightColor.put(0xFF26C6DA,0);

        LightColor.put(0xFF9CCC65,0);//绿
        LightColor.put(0xFFD4E157,0);
        LightColor.put(0xFFFFCA28,0);//黄
        LightColor.put(0xFFFF7043,0);
        LightColor.put(0xFF8D6E63,0);
    }

    /**
     * Random Color when each color has the same probability to be chosen.
     */
    public int randomColor(){
        ArrayList<Integer> keysele = new ArrayList<>(LightColor.keySet());
        int key;
        int value = 0 ;
        int k = 0 ;
        // Draws until the drawn color's pick count is at most value. Value starts at 0, so
        // never-picked colors are returned first.
        do{
            int i = new Random().nextInt(keysele.size());
            key = keysele.get(i);
            k++;
            // After more draws than there are colors, each further draw accepts a count one
            // higher.
            if(k>keysele.size()){
                value++;
            }
        }while(LightColor.get(key) > value);

        LightColor.put(key,LightColor.get(key)+1);//people did this color

        return key;
    }
}
