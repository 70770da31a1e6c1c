// Stand-in for the map SDK's route: the real SDK cannot be had here.
package com.baidu.mapapi.search;

public class MKRoute {
}
