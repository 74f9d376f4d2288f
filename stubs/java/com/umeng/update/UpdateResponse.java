// Stand-in for Umeng update's com.umeng.update.UpdateResponse (update info; the stand-in never has any).
package com.umeng.update;

public class UpdateResponse {
}
