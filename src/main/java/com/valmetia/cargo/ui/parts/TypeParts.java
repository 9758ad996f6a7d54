/*
 * Reads five cached server replies from the "chacheData" preference store and parses each into its
 * bean with one shared Gson; the keys include cate_nplist and order_packNameList. Each getter
 * returns the bean only when the text is non-empty and its code is 200, and null otherwise, so
 * callers must check for null. The role helpers read UserParts.getUser rather than this cache.
 */
package com.valmetia.cargo.ui.parts;

import android.content.Context;

import com.google.gson.Gson;
import com.valmetia.cargo.bean.AlGoodsTypeListBean;
import com.valmetia.cargo.bean.BusinssTypeBean;
import com.valmetia.cargo.bean.CarTypeLongBean;
import com.valmetia.cargo.bean.NpListBean;
import com.valmetia.cargo.bean.PackNameBean;
import com.valmetia.cargo.bean.UserBean;
import com.valmetia.cargo.util.SPUtil;

public class TypeParts {
    private static Gson gson=new Gson();
    public static NpListBean getNpType(Context con){
        // Each getter reads its own key, and an empty string means nothing is cached under it.
        String result= SPUtil.getSP(con, "chacheData","cate_nplist");
        if(!result.equals("")){
            NpListBean np= gson.fromJson(result, NpListBean.class);
            // A reply cached with a code other than 200 is treated the same as an empty one.
            if(np.getCode()==200){
                return np;
            }
        }
        return null;
    }
    public static AlGoodsTypeListBean getAlType(Context con){
        String result= SPUtil.getSP(con, "chacheData","cate_nplistAl");
        if(!result.equals("")){
            AlGoodsTypeListBean al= gson.fromJson(result, AlGoodsTypeListBean.class);
            if(al.getCode()==200){
                return al;
            }
        }
        return null;
    }
    public static CarTypeLongBean getCarTypeLong(Context con){
        String result= SPUtil.getSP(con, "chacheData","order_CarTypeAndCarLong");
        if(!result.equals("")){
            CarTypeLongBean carb= gson.fromJson(result, CarTypeLongBean.class);
            if(carb.getCode()==200){
                return carb;
            }
        }
        return null;
    }
    public static BusinssTypeBean getBusType(Context con){
        String result= SPUtil.getSP(con, "chacheData","order_businessTypeList");
        if(!result.equals("")){
            BusinssTypeBean bus= gson.fromJson(result, BusinssTypeBean.class);
            if(bus.getCode()==200){
                return bus;
            }
        }
        return null;
    }
    public static PackNameBean getPackName(Context con){
        String result= SPUtil.getSP(con, "chacheData","order_packNameList");
        if(!result.equals("")){
            PackNameBean pack= gson.fromJson(result, PackNameBean.class);
            if(pack.getCode()==200){
                return pack;
            }
        }
        return null;
    }
    /**
     * The role of the stored user (UserParts); -1 when no user is stored.
     */
    public static int getRoleId(Context con){
        UserBean ub= UserParts.getUser(con);
        if(ub==null){
            return -1;
        }else{
            return ub.getData().getRoleId();
        }
    }
    public static boolean isEntrust(Context con){
        // True only for role id 103; with no stored user, the -1 fallback makes it false.
        return TypeParts.getRoleId(con)==103;
    }
}
