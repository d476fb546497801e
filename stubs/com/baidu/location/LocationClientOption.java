// Stand-in for the location SDK's request options.
package com.baidu.location;

public class LocationClientOption {
}
