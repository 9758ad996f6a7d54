// Stand-in for AMap search's walk route result (com.amap.api.services.route.WalkRouteResult): never produced here.
package com.amap.api.services.route;

public class WalkRouteResult {
}
