/*
 * Holds a fallback for null or blank strings and two console routines that each read three
 * integers from standard input.
 */
package com.valmetia.cargo.util;

import java.util.Scanner;

public class StringUtil {
    /**
     * Returns str unless it is null, empty or the literal text null; e.g. isNull("null", "-")
     * gives "-".
     */
    public static String isNull(String str,String rs_e){
        if(str!=null&&!str.equals("null")&&!str.equals("")) {
            return str;
        }
        return rs_e;
    }

    public void init(){
        Scanner scanner=new Scanner(System.in);
        //实例化数组对象
        int[] score=new int[3];
        int max = 0,min = 0;
        //循环赋值
        for(int i=0;i<score.length;i++){
            System.out.println("请输入第"+i+"个数字数");
            score[i]=scanner.nextInt();
            // The first number seeds both max and min, so later numbers compare against a real
            // value.
            if(i==0){
                max=score[i];
                min=score[i];
            }else{
                if(max<score[i]){
                    max=score[i];
                }
                if(min>score[i]){
                    min=score[i];
                }
            }
        }

    }

    public void init7(){
        Scanner scanner=new Scanner(System.in);
        int temp;
        //实例化数组对象
        int[] score=new int[3];
        //循环赋值
        for(int i=0;i<score.length;i++) {
            System.out.println("请输入第" + i + "个数字数");
            score[i] = scanner.nextInt();
        }
        //实习存数字数的交换
        for(int j=0;j<3;j++){
            for(int k=0;k<3-j-1;k++){
                if(score[k+1]<score[k]){
                    temp=score[k];
                    score[k]=score[k+1];
                    score[k+1]=temp;
                }
            }
        }

        //遍历输出数组对象
        System.out.println("排序结果");
        for(int o=0;o<score.length;o++){
            System.out.println(score[o]);
        }
    }
}
