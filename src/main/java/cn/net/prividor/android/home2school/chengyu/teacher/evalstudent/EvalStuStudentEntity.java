/*
 * Holds one student's identity and list of evaluation elements, and passes between screens as a
 * Serializable. Each Element keeps its score and the limits it is checked against as strings,
 * parsing them only when a total or a validity check is requested. getAllScore sums the parseable
 * scores. checkDataValid asks each Element to compare its score with a limit chosen by school
 * level and element type.
 */
package cn.net.prividor.android.home2school.chengyu.teacher.evalstudent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价学生实体类
 *
 */
public class EvalStuStudentEntity implements Serializable
{
    private static final long serialVersionUID = 1L;
    private String studentNO;
    private String studentID;
    private String studentName;
    /**
     * Starts at -1, but getAllScore overwrites it on every call and is the only reader.
     */
    private int allScore = -1;
    /**
     * Public and mutable, and the list activity reads it directly when building save requests,
     * where its element order must match across students.
     */
    public List<Element> elementList = new ArrayList<EvalStuStudentEntity.Element>();

    public String getStudentNO()
    {
        return studentNO;
    }

    public void setStudentNO(String studentNO)
    {
        this.studentNO = studentNO;
    }

    public String getStudentID()
    {
        return studentID;
    }

    public void setStudentID(String studentID)
    {
        this.studentID = studentID;
    }

    public int getAllScore()
    {
        // Resets to 0 before summing, so repeated calls never add up. Scores that fail to parse,
        // including null, are skipped, so for example "3", "x" and "5" total 8.
        allScore = 0;
        if (elementList == null || elementList.size() == 0) return allScore;
        for (Element e : elementList)
        {
            try
            {
                allScore += Integer.parseInt(e.getScore());
            }
            catch (NumberFormatException exp)
            {
                exp.printStackTrace();
            }
        }
        return allScore;
    }

    /**
     * 判断这些数据是否合法，即分数是否在范围内
     *
     * @return true表示满足条件，false 不满足条件
     */
    public boolean checkDataValid(boolean isPrimary)
    {
        // An empty or null element list counts as valid. Otherwise a single failing element makes
        // the whole student invalid.
        if (elementList == null || elementList.size() == 0) return true; // 如果没有元素则满足条件
        for (Element e : elementList)
        {
            if (!e.checkValid(isPrimary)) return false;
        }
        return true;
    }

    public String getStudentName()
    {
        return studentName;
    }

    public void setStudentName(String studentName)
    {
        this.studentName = studentName;
    }

    public static class Element implements Serializable
    {
        private static final long serialVersionUID = 1L;
        private String element;
        private String elementName;
        private String elementScore;
        private String score;
        private String platScore;
        private String smileScore;
        private String cryScore;
        private String type;

        /**
         * 判断数据是否合法
         *
         * @return true 如果分数合法
         */
        public boolean checkValid(boolean isPrimary)
        {
            // Starts false, so any path that does not explicitly pass returns false. This covers
            // an unknown type and a score or limit that fails to parse.
            boolean isValid = false;
            try
            {
                int score = Integer.parseInt(getScore());
                // Negative scores fail before any limit is checked.
                if (score < 0)
                {
                    return false;
                }
                // For primary schools the limit depends on type: "1" uses cryScore, "2" uses
                // platScore and "3" uses smileScore. For example, with type "2" and platScore "5",
                // a score of "4" passes and "6" fails.
                if (isPrimary)
                {
                    if ("1".equals(getType()))
                    {
                        if (score <= Integer.parseInt(getCryScore()))
                        {
                            isValid = true;
                        }
                        else
                        {
                            isValid = false;
                        }
                    }
                    else if ("2".equals(getType()))
                    {
                        if (score <= Integer.parseInt(getPlatScore()))
                        {
                            isValid = true;
                        }
                        else
                        {
                            isValid = false;
                        }
                    }
                    else if ("3".equals(getType()))
                    {
                        if (score <= Integer.parseInt(getSmileScore()))
                        {
                            isValid = true;
                        }
                        else
                        {
                            isValid = false;
                        }
                    }
                }
                else
                // 初中
                {
                    // Other school levels compare against elementScore, so an elementScore of "10"
                    // accepts scores 0 through 10.
                    if (score <= Integer.parseInt(getElementScore()))
                    {
                        isValid = true;
                    }
                }
            }
            catch (NumberFormatException exp)
            {
                exp.printStackTrace();
            }
            return isValid;
        }

        public String getElement()
        {
            return element;
        }

        public void setElement(String element)
        {
            this.element = element;
        }

        public String getElementName()
        {
            return elementName;
        }

        public void setElementName(String elementName)
        {
            this.elementName = elementName;
        }

        public String getElementScore()
        {
            return elementScore;
        }

        public void setElementScore(String elementScore)
        {
            this.elementScore = elementScore;
        }

        public String getScore()
        {
            return score;
        }

        public void setScore(String score)
        {
            this.score = score;
        }

        public String getPlatScore()
        {
            return platScore;
        }

        public void setPlatScore(String platScore)
        {
            this.platScore = platScore;
        }

        public String getSmileScore()
        {
            return smileScore;
        }

        public void setSmileScore(String smileScore)
        {
            this.smileScore = smileScore;
        }

        public String getCryScore()
        {
            return cryScore;
        }

        public void setCryScore(String cryScore)
        {
            this.cryScore = cryScore;
        }

        public String getType()
        {
            return type;
        }

        public void setType(String type)
        {
            this.type = type;
        }
    }
}
