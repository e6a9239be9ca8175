package com.iot.dbsthing.request;

import java.util.List;

/**
 * Update payload: the create fields plus the fence id. Its nested Point is a separate type from
 * the other two request classes.
 */
public class EleFenceUpdateRequest {
  /* 围栏id */
  public int id;
  /* 围栏名称 */
  public String elefenceName;
  /* 生效设备列表 */
  public List<String> deviceNames;
  /*围栏类型 1圆型 2多边形 */
  public int elefenceType;
  /*限制车辆*/
  public int truckType;
  /* 中心点纬度 */
  /* 中心点经度 */
  public Double centerLat;
  public Double centerLng;
  /*半径,单位米 */
  public Double radius;
  /*多边形顶点数组 */
  public List<Point> points;

  public static class Point {
    /* 纬度 */
    public double lat;
    /* 经度 */
    public double lng;

    public Point(double lat, double lng) {
      this.lat = lat;
      this.lng = lng;
    }
  }
}
