// Stand-in for the map SDK's overlay base: the real SDK cannot be had here.
package com.baidu.mapapi.map;

public class Overlay {
}
