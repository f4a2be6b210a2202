/*
 * Produces random identifiers by stripping the dashes from a random UUID, leaving 32 hex
 * characters, and uses them as file names for topic and subject image paths under a year-month
 * folder.
 */
package com.app.yz.BZProject.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class IDGenerator {
    //默认的Id生成方式，UUID
    public static String getDefaultUUID(){
        String id = UUID.randomUUID().toString().replace("-","");//去掉“-”符号
        return id;
    }

    /**
     * 获取今日年月  例：201709
     * @return
     */
    public static String getDateYmd(){
        String ss = new SimpleDateFormat("yyyyMM", Locale.CHINESE).format(new Date());
        return ss;
    }

    //生成topic图片名字（带自定义目录 例：aaa）
    public static String getTopicImgName(String topicTime){
        // An empty folder name falls back to the current yyyyMM.
        if(StrUtil.isEmpty(topicTime)){
            topicTime = getDateYmd();
        }
        String id = UUID.randomUUID().toString().replace("-","");//去掉“-”符号
        return "/qimg/topic/"+topicTime+"/"+id;
    }

    //生成subject打图名字（带自定义目录 例：aaa）
    public static String getSubjectImgName(String topicTime){
        if(StrUtil.isEmpty(topicTime)){
            topicTime = getDateYmd();
        }
        String id = UUID.randomUUID().toString().replace("-","");//去掉“-”符号
        return "/qimg/subject/"+topicTime+"/"+id;
    }

}
